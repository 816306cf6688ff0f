/*
 * Holds only a file-private constant that names the TLS protocol.
 */
package com.velvovex.redmine.domain.api.util

private const val PROTOCOL = "TLS"
