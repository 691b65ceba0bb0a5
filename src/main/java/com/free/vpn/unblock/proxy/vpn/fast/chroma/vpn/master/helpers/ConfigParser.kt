/*
 * Turns OpenVPN config text into a VpnProfile in two steps. parse collects remotes, DNS servers,
 * the default proto and port, and the auth flag into fields; toProfile then builds the profile
 * from them, so parse must run first. Another parse call adds to the lists already filled. Blank
 * lines, comments and inline blocks are dropped, and unknown directives are ignored. Both methods
 * throw ConfigParseError, an IOException, on a remote without a host, an unclosed block or no
 * remote at all.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers

import vpn.ServerEntry
import vpn.VpnProfile
import java.io.BufferedReader
import java.io.IOException
import java.io.Reader

/**
 * Reads OpenVPN config text: remote, proto, port, auth-user-pass and dhcp-option DNS. Inline
 * blocks such as <ca>...</ca> are skipped.
 */
class ConfigParser {
    class ConfigParseError(message: String) : IOException(message)

    private class Remote(val host: String, val port: String?, val proto: String?)

    private val remotes = ArrayList<Remote>()
    private val dns = ArrayList<String>()
    /**
     * These defaults apply only to remotes without their own proto or port.
     */
    private var proto = "udp"
    private var port = "1194"
    private var authUserPass = false

    fun parse(reader: Reader) {
        var inlineEnd: String? = null
        BufferedReader(reader).forEachLine { raw ->
            val line = raw.trim()
            if (inlineEnd != null) {
                if (line == inlineEnd) inlineEnd = null
                return@forEachLine
            }
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) return@forEachLine
            if (line.startsWith("<") && line.endsWith(">") && !line.startsWith("</")) {
                // For "<ca>" the awaited end is "</ca>". Every line is skipped until one that,
                // trimmed, equals it exactly.
                inlineEnd = "</" + line.substring(1)
                return@forEachLine
            }
            // The line was trimmed, so args[0] is the directive and the later entries are its
            // arguments.
            val args = line.split(Regex("\\s+"))
            when (args[0]) {
                "remote" -> {
                    if (args.size < 2) throw ConfigParseError("remote without a host")
                    remotes.add(Remote(args[1], args.getOrNull(2), args.getOrNull(3)))
                }
                "proto" -> if (args.size > 1) proto = args[1]
                "port" -> if (args.size > 1) port = args[1]
                "auth-user-pass" -> authUserPass = true
                "dhcp-option" -> if (args.size > 2 && args[1].equals("DNS", ignoreCase = true)) dns.add(args[2])
            }
        }
        // Reaching the end of input while still inside a block means the closing tag was never
        // seen.
        if (inlineEnd != null) throw ConfigParseError("unterminated inline block, missing $inlineEnd")
    }

    fun toProfile(): VpnProfile {
        if (remotes.isEmpty()) throw ConfigParseError("no remote in the config")
        return VpnProfile().apply {
            // Defaults come first so the fields set below override them.
            setDefaults()
            authUserPass = this@ConfigParser.authUserPass
            servers = remotes.map { remote ->
                ServerEntry().apply {
                    ip = remote.host
                    // The file-wide port is read here, after the whole file has been parsed. So
                    // "remote h1 443", then "port 1195", then "remote h2" gives h1:443 and
                    // h2:1195, whatever the order of the lines.
                    port = remote.port ?: this@ConfigParser.port
                    // Any proto starting with "tcp" counts as TCP, in any case, so "tcp-client"
                    // qualifies. Any other value means UDP.
                    isTcp = (remote.proto ?: proto).startsWith("tcp", ignoreCase = true)
                }
            }.toTypedArray()
            // Only the first four DNS servers are used; missing slots stay null and extra ones are
            // ignored.
            dns1 = dns.getOrNull(0); dns2 = dns.getOrNull(1); dns3 = dns.getOrNull(2); dns4 = dns.getOrNull(3)
        }
    }
}
