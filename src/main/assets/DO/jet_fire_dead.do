# broken jetpack burning while the hamster falls, loops
texture /Particles/fire.png
additive 1
duration 0
rate 30
life 400
size 1.2 0.3
color 1 0.8 0.4 1
color_end 0.8 0.1 0 0
speed 5
direction 90
spread 40
gravity -10
area 1 0.5
