/*
 * Holds one incoming frame, with its payload still undecoded, while it waits in a per-channel
 * reorder queue. Ordering by sequence number puts the lowest number at the head of the priority
 * queue, and equal numbers compare as equal.
 */
package app.network;

import com.google.protobuf.Parser;

public class QueuedMessage implements Comparable<QueuedMessage> {
  int source;

  String appVersion;

  int destination;

  Parser parser;

  int sequence;

  byte[] payload;

  public QueuedMessage(int source, String appVersion, int destination, Parser parser, byte[] payload, int sequence) {
    this.source = source;
    this.appVersion = appVersion;
    this.destination = destination;
    this.parser = parser;
    this.payload = payload;
    this.sequence = sequence;
  }

  public int compare(QueuedMessage other) {
    return Integer.compare(this.sequence, other.sequence);
  }

  @Override
  public int compareTo(QueuedMessage other) {
    return compare(other);
  }
}
