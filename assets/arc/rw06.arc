# placeholder frames for rw06: rects in the rw06 region (y down), offsets from the bottom-centre anchor (y up)
size 240 80
anim STAND
0 0 80 80 -40 0
80 0 80 80 -40 0
anim WALK
160 0 80 80 -40 0
240 0 80 80 -40 0
320 0 80 80 -40 0
0 80 80 80 -40 0
anim ATTACK
80 80 80 80 -40 0
160 80 80 80 -40 0
240 80 80 80 -40 0
anim INJURED
320 80 80 80 -40 0
0 160 80 80 -40 0
anim DEAD
80 160 80 80 -40 0
160 160 80 80 -40 0
240 160 80 80 -40 0
