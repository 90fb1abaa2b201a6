/*
 * Empty package-private class with no fields or methods.
 */
package com.vivo.mobilead.video;

class PlayerTag {
}
