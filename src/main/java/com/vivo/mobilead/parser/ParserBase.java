/*
 * An abstract class with no members, serving only as a common supertype.
 */
package com.vivo.mobilead.parser;

public abstract class ParserBase {
}
