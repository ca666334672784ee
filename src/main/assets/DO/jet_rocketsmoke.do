# rocket smoke puff (sent every 500 ms)
texture /Particles/smoke.png
additive 0
duration 50
count 4
rate 0
life 800
size 1 2.5
color 1 1 1 0.6
color_end 1 1 1 0
speed 3
direction 0
spread 60
gravity -2
