/*
 * Feeds OpenVPN-style config text to ConfigParser and checks the profile it builds: the remote
 * lines and their port and proto defaults, auth-user-pass, and the DNS options in file order.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.StringReader

class ConfigParserTest {
    /**
     * Parses the text through a StringReader and converts the result straight to a profile.
     */
    private fun parse(text: String) = ConfigParser().apply { parse(StringReader(text)) }.toProfile()

    @Test
    fun readsRemotesWithDefaultsProtoAndDns() {
        val p = parse(
            "client\nproto tcp-client\nport 443\nremote vpn.example 1195\nremote 10.0.0.2\nremote 10.0.0.3 53 udp\n" +
                "<ca>\nremote inside.block 1\n</ca>\nauth-user-pass\n# dhcp-option DNS 9.9.9.9\n" +
                "dhcp-option DNS 127.0.0.3\ndhcp-option DOMAIN lan\ndhcp-option DNS 127.0.0.2\n"
        )
        assertEquals(listOf("vpn.example", "10.0.0.2", "10.0.0.3"), p.servers.map { it.ip })
        assertEquals(listOf("1195", "443", "53"), p.servers.map { it.port })
        assertEquals(listOf(true, true, false), p.servers.map { it.isTcp })
        assertTrue(p.authUserPass)
        assertEquals(listOf("127.0.0.3", "127.0.0.2", null), listOf(p.dns1, p.dns2, p.dns3))
    }

    @Test
    fun defaultsAreUdpOn1194WithoutPassword() {
        val p = parse("remote a.example\n")
        // With no port or proto line, a remote defaults to port 1194 over UDP. Without
        // auth-user-pass, no password is required.
        assertEquals("1194", p.servers[0].port)
        assertFalse(p.servers[0].isTcp)
        assertFalse(p.authUserPass)
    }

    /**
     * The only remote sits inside the ca block, so the config has none and parsing must throw
     * ConfigParseError.
     */
    @Test(expected = ConfigParser.ConfigParseError::class)
    fun configWithoutRemoteIsAnError() {
        parse("client\nproto udp\n<ca>\nremote only.inside 1\n</ca>\n")
    }
}
