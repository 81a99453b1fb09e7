// Stand-in for anet.channel BodyEntry (not the real library): the request body type the app names.
package anet.channel.request;

public interface BodyEntry {
}
