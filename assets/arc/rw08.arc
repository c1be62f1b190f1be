# placeholder frames for rw08: rects in the rw08 region (y down), offsets from the bottom-centre anchor (y up)
size 240 88
anim STAND
0 0 88 88 -44 0
88 0 88 88 -44 0
anim WALK
176 0 88 88 -44 0
264 0 88 88 -44 0
352 0 88 88 -44 0
0 88 88 88 -44 0
anim ATTACK
88 88 88 88 -44 0
176 88 88 88 -44 0
264 88 88 88 -44 0
anim INJURED
352 88 88 88 -44 0
0 176 88 88 -44 0
anim DEAD
88 176 88 88 -44 0
176 176 88 88 -44 0
264 176 88 88 -44 0
