# coin pickup: yellow sparkle burst
texture /Particles/sparkle.png
additive 1
duration 50
count 8
rate 0
life 350
size 1.2 0.2
color 1 1 1 1
color_end 1 0.9 0.3 0
speed 6
direction 90
spread 360
gravity 0
