// Stand-in of DataFixerUpper's MapCodec: the type a block's codec is declared as; nothing here encodes.
package com.mojang.serialization;

public class MapCodec<A> {
}
