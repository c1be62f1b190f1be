# placeholder frames for rw03: rects in the rw03 region (y down), offsets from the bottom-centre anchor (y up)
size 240 72
anim STAND
0 0 64 72 -32 0
64 0 64 72 -32 0
anim WALK
128 0 64 72 -32 0
192 0 64 72 -32 0
256 0 64 72 -32 0
0 72 64 72 -32 0
anim ATTACK
64 72 64 72 -32 0
128 72 64 72 -32 0
192 72 64 72 -32 0
anim INJURED
256 72 64 72 -32 0
0 144 64 72 -32 0
anim DEAD
64 144 64 72 -32 0
128 144 64 72 -32 0
192 144 64 72 -32 0
