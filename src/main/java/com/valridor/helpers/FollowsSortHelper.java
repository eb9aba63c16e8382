/*
 * Orders users by first name joined directly to surname, ignoring case; no separator is placed
 * between the two parts.
 */
package com.valridor.helpers;

import com.valridor.model.Viner;

import java.util.Comparator;

public class FollowsSortHelper implements Comparator<Viner> {

    @Override
    public int compare(Viner user1, Viner user2) {
        return (user1.getFirstName() + user1.getSurname())
                .compareToIgnoreCase(user2.getFirstName() + user2.getSurname());
    }
}
