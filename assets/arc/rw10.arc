# placeholder frames for rw10: rects in the rw10 region (y down), offsets from the bottom-centre anchor (y up)
size 240 112
anim STAND
0 0 112 112 -56 0
112 0 112 112 -56 0
anim WALK
224 0 112 112 -56 0
336 0 112 112 -56 0
448 0 112 112 -56 0
0 112 112 112 -56 0
anim ATTACK
112 112 112 112 -56 0
224 112 112 112 -56 0
336 112 112 112 -56 0
anim INJURED
448 112 112 112 -56 0
0 224 112 112 -56 0
anim DEAD
112 224 112 112 -56 0
224 224 112 112 -56 0
336 224 112 112 -56 0
