# placeholder frames for rw02: rects in the rw02 region (y down), offsets from the bottom-centre anchor (y up)
size 240 56
anim STAND
0 0 56 56 -28 0
56 0 56 56 -28 0
anim WALK
112 0 56 56 -28 0
168 0 56 56 -28 0
224 0 56 56 -28 0
0 56 56 56 -28 0
anim ATTACK
56 56 56 56 -28 0
112 56 56 56 -28 0
168 56 56 56 -28 0
anim INJURED
224 56 56 56 -28 0
0 112 56 56 -28 0
anim DEAD
56 112 56 56 -28 0
112 112 56 56 -28 0
168 112 56 56 -28 0
