# power-up taken: light blue burst
texture /Particles/powerup_glow.png
additive 1
duration 50
count 16
rate 0
life 500
size 2 0.5
color 1 1 1 1
color_end 0.4 0.7 1 0
speed 10
direction 90
spread 360
gravity 0
