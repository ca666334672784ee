# blue jetpack flame, loops
texture /Particles/fire_blue.png
additive 1
duration 0
rate 60
life 200
size 1.6 0.4
color 0.8 0.9 1 1
color_end 0.2 0.4 1 0
speed 20
direction 255
spread 20
gravity 0
area 0.5 0.2
