# shield: blue ring around the hamster, loops (short lives so it keeps up with him)
texture /Particles/shield_ring.png
additive 1
duration 0
rate 50
life 60
size 7 7.5
color 0.6 0.8 1 0.45
color_end 0.4 0.7 1 0.3
speed 0
direction 90
spread 0
gravity 0
