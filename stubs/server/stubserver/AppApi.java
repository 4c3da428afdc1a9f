/*
 * Stand-in backend, part of stubs/: the app's own API (identity, login, profile, feeds, categories, topics, likes, comments, counters).
 */
package stubserver;

final class AppApi {
    static void register(StubServer s) {
    }
}
