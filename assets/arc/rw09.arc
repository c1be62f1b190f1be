# placeholder frames for rw09: rects in the rw09 region (y down), offsets from the bottom-centre anchor (y up)
size 240 96
anim STAND
0 0 96 96 -48 0
96 0 96 96 -48 0
anim WALK
192 0 96 96 -48 0
288 0 96 96 -48 0
384 0 96 96 -48 0
0 96 96 96 -48 0
anim ATTACK
96 96 96 96 -48 0
192 96 96 96 -48 0
288 96 96 96 -48 0
anim INJURED
384 96 96 96 -48 0
0 192 96 96 -48 0
anim DEAD
96 192 96 96 -48 0
192 192 96 96 -48 0
288 192 96 96 -48 0
