# rocket exhaust: orange flame pointing back (right), loops while the rocket flies
texture /Particles/fire.png
additive 1
duration 0
rate 50
life 200
size 1.2 0.3
color 1 1 0.7 1
color_end 1 0.3 0 0
speed 10
direction 0
spread 20
gravity 0
