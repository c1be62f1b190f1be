# placeholder frames for rw04: rects in the rw04 region (y down), offsets from the bottom-centre anchor (y up)
size 240 72
anim STAND
0 0 72 72 -36 0
72 0 72 72 -36 0
anim WALK
144 0 72 72 -36 0
216 0 72 72 -36 0
288 0 72 72 -36 0
0 72 72 72 -36 0
anim ATTACK
72 72 72 72 -36 0
144 72 72 72 -36 0
216 72 72 72 -36 0
anim INJURED
288 72 72 72 -36 0
0 144 72 72 -36 0
anim DEAD
72 144 72 72 -36 0
144 144 72 72 -36 0
216 144 72 72 -36 0
