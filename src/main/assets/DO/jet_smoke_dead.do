# dark smoke from the crashed jetpack (sent every 200 ms)
texture /Particles/smoke_dark.png
additive 0
duration 10
count 2
rate 0
life 900
size 1.5 3.5
color 1 1 1 0.7
color_end 1 1 1 0
speed 3
direction 90
spread 60
gravity -4
