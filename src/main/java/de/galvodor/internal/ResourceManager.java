/*
 * Abstract source of named resources, read as bytes or resolved to paths.
 */
package de.galvodor.internal;

import javax.annotation.Nonnull;

abstract public class ResourceManager
{
	@Nonnull
	abstract public byte[] read(@Nonnull String filename);

	@Nonnull
	abstract public String getNativePath(@Nonnull String filename);
}
