# coins x2 taken: gold sparkle burst
texture /Particles/sparkle.png
additive 1
duration 50
count 20
rate 0
life 500
size 1.2 0.3
color 1 1 0.6 1
color_end 1 0.8 0.1 0
speed 10
direction 90
spread 360
gravity 0
