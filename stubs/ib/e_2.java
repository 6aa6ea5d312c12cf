// Stand-in for the 2D engine's vertex buffer object manager: entities take it; nothing is drawn.
package ib;

public class e_2 {
}
