# magnet: pink glow behind the hamster, loops
texture /Particles/magnet_glow.png
additive 1
duration 0
rate 50
life 60
size 6 6.5
color 1 0.5 0.7 0.25
color_end 1 0.4 0.6 0.15
speed 0
direction 90
spread 0
gravity 0
