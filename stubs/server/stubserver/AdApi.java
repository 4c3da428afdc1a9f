/*
 * Stand-in backend, part of stubs/: the ad SDK's ad requests and tracking hits.
 */
package stubserver;

final class AdApi {
    static void register(StubServer s) {
    }
}
