/*
 * Declares an empty final class with no members or behavior.
 */
package com.landetia.unity3d.AndroidReferrer;

public final class Manifest {
}
