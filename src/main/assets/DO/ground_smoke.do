# dust puff from the ground
texture /Particles/dust.png
additive 0
duration 50
count 5
rate 0
life 600
size 1.5 3
color 1 1 1 0.8
color_end 1 1 1 0
speed 3
direction 90
spread 140
gravity 0
area 1 0
