// Stand-in for a KTPlay user: not the vendor's code.
package com.ktplay.open;

public class KTUser {
}
