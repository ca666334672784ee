# soft glow around a waiting power-up
texture /Particles/powerup_glow.png
additive 1
duration 50
count 3
rate 0
life 600
size 2.5 3.5
color 0.7 0.85 1 0.6
color_end 0.5 0.7 1 0
speed 1
direction 90
spread 360
gravity 0
