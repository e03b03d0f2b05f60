/*
 * An IOException subclass that carries only a message, so IOException handlers also catch it.
 */
package com.zenvitec.buzzcore.model

import java.io.IOException

class LowMemoryException(message: String) : IOException(message)
