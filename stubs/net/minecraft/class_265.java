// Stand-in of Minecraft's VoxelShape (class_265): empty or the full block.
package net.minecraft;

public record class_265(boolean method_1110) {
}
