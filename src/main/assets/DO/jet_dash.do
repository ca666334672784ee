# head start: blue-white streaks flowing back from the hamster, loops
texture /Particles/streak.png
additive 1
duration 0
rate 40
life 300
size 0.5 0.2
aspect 4
color 0.8 0.9 1 1
color_end 0.3 0.6 1 0
speed 5
direction 180
spread 10
gravity 0
area 2 5
