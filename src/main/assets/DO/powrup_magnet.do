# magnet taken: pink glow opening out
texture /Particles/magnet_glow.png
additive 1
duration 50
count 1
rate 0
life 400
size 3 9
color 1 0.5 0.7 0.8
color_end 1 0.4 0.6 0
speed 0
direction 90
spread 0
gravity 0
