# placeholder frames for rw05: rects in the rw05 region (y down), offsets from the bottom-centre anchor (y up)
size 240 88
anim STAND
0 0 64 88 -32 0
64 0 64 88 -32 0
anim WALK
128 0 64 88 -32 0
192 0 64 88 -32 0
256 0 64 88 -32 0
0 88 64 88 -32 0
anim ATTACK
64 88 64 88 -32 0
128 88 64 88 -32 0
192 88 64 88 -32 0
anim INJURED
256 88 64 88 -32 0
0 176 64 88 -32 0
anim DEAD
64 176 64 88 -32 0
128 176 64 88 -32 0
192 176 64 88 -32 0
