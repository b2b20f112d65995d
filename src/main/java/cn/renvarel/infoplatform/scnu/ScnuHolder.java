/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package cn.renvarel.infoplatform.scnu;

public final class ScnuHolder
{
}
