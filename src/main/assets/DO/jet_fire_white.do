# white jetpack flame, loops
texture /Particles/fire_white.png
additive 1
duration 0
rate 60
life 200
size 1.6 0.4
color 1 1 1 1
color_end 0.7 0.8 1 0
speed 20
direction 255
spread 20
gravity 0
area 0.5 0.2
