/*
 * Stand-in backend, part of stubs/: the push SDK's API (blacklist, messages, counts).
 */
package stubserver;

final class PushApi {
    static void register(StubServer s) {
    }
}
