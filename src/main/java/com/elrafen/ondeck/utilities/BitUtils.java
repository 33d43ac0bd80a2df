package com.elrafen.ondeck.utilities;

public class BitUtils
{

    // Splits the number into the values of its binary digits, most significant first; zero digits stay 0.
    public static int[] convertToBit (int number)
    {
        // Zero gives an empty array rather than [0].
        if (number == 0)
        {
            return new int[0];
        }

        // Example: 6 gives "110", which becomes [4, 2, 0]. A negative number has 32 digits, so its
        // first entry is Integer.MIN_VALUE.
        String binaryString = Integer.toBinaryString(number);
        int length = binaryString.length();
        int[] bit = new int[length];
        for (int idx = 0; idx < length; idx++)
        {
            String ch = String.valueOf(binaryString.charAt(idx));
            int i = Integer.parseInt(ch);
            if (i != 0) {
                i = i << (length - 1 - idx);
            }
            bit[idx] = i;
        }
        return bit;
    }
}
