# one grey smoke puff below the jetpack (sent every 60 ms)
texture /Particles/smoke.png
additive 0
duration 10
count 1
rate 0
life 700
size 1 3
color 1 1 1 0.6
color_end 1 1 1 0
speed 5
direction 260
spread 30
gravity -3
