# shield taken: blue ring opening out
texture /Particles/shield_ring.png
additive 1
duration 50
count 1
rate 0
life 400
size 3 10
color 0.6 0.8 1 1
color_end 0.4 0.7 1 0
speed 0
direction 90
spread 0
gravity 0
