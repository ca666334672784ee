# head start: white speed lines across the screen, loops (pinned to the camera)
texture /Particles/streak.png
additive 1
duration 0
rate 60
life 400
size 0.3 0.3
aspect 8
color 1 1 1 0.5
color_end 1 1 1 0
speed 40
direction 180
spread 0
gravity 0
area 40 25
