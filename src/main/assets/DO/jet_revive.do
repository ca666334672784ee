# revive: green sparkles rising around the hamster, loops
texture /Particles/revive.png
additive 1
duration 0
rate 40
life 500
size 1 0.2
color 0.8 1 0.8 1
color_end 0.3 1 0.5 0
speed 4
direction 90
spread 30
gravity 0
area 5 5
