# coins x2: gold sparkles around the hamster, loops
texture /Particles/sparkle.png
additive 1
duration 0
rate 25
life 500
size 1 0.3
color 1 0.95 0.5 1
color_end 1 0.8 0.1 0
speed 2
direction 90
spread 360
gravity 0
area 6 6
