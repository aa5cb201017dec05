// Stand-in for a KTPlay error: not the vendor's code.
package com.ktplay.open;

public class KTError {
}
