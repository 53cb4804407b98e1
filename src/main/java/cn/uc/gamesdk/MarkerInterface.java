/*
 * Empty interface with no members, usable only as a type tag.
 */
package cn.uc.gamesdk;

public abstract interface MarkerInterface
{
}
