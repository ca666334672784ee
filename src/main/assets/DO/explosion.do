# rocket explosion: orange fireball burst
texture /Particles/explosion.png
additive 1
duration 50
count 30
rate 0
life 600
size 2.5 5
color 1 1 0.7 1
color_end 1 0.2 0 0
speed 12
direction 90
spread 360
gravity 0
