# hit by a trap: burst of sparks that fall
texture /Particles/spark.png
additive 1
duration 50
count 20
rate 0
life 500
size 1 0.3
color 1 1 1 1
color_end 1 0.8 0.2 0
speed 15
direction 90
spread 360
gravity 20
