# placeholder frames for rw07: rects in the rw07 region (y down), offsets from the bottom-centre anchor (y up)
size 240 96
anim STAND
0 0 72 96 -36 0
72 0 72 96 -36 0
anim WALK
144 0 72 96 -36 0
216 0 72 96 -36 0
288 0 72 96 -36 0
0 96 72 96 -36 0
anim ATTACK
72 96 72 96 -36 0
144 96 72 96 -36 0
216 96 72 96 -36 0
anim INJURED
288 96 72 96 -36 0
0 192 72 96 -36 0
anim DEAD
72 192 72 96 -36 0
144 192 72 96 -36 0
216 192 72 96 -36 0
