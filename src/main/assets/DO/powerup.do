# sparkles trailing a floating power-up (sent every 500 ms)
texture /Particles/powerup_glow.png
additive 1
duration 50
count 4
rate 0
life 700
size 1 0.2
color 0.8 0.9 1 0.9
color_end 0.5 0.8 1 0
speed 2
direction 90
spread 360
gravity 0
