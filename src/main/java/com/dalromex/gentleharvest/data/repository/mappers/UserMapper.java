/*
 * Copies a stored user's names, birthday, email, id, phone fields, stripe id, timestamps,
 * username, token and pass into a new User. Null or non-User input yields an empty User.
 */
package com.dalromex.gentleharvest.data.repository.mappers;

import com.dalromex.gentleharvest.data.repository.core.Mapper;
import com.dalromex.gentleharvest.models.User;

import io.realm.RealmObject;

public class UserMapper implements Mapper<RealmObject, User> {
    @Override
    public User map(RealmObject realmObject) {
        User u = new User();
        // setPhone and setPhoneNumber are filled from their own separate getters, so each keeps
        // its own stored value.
        if (realmObject instanceof User) {
            u.setFirstName(((User) realmObject).getFirstName());
            u.setLastName(((User) realmObject).getLastName());
            u.setBirthday(((User) realmObject).getBirthday());
            u.setEmail(((User) realmObject).getEmail());
            u.setId(((User) realmObject).getId());
            u.setPhone(((User) realmObject).getPhone());
            u.setStripeId(((User) realmObject).getStripeId());
            u.setCreatedAt(((User) realmObject).getCreatedAt());
            u.setUpdatedAt(((User) realmObject).getUpdatedAt());
            u.setPhoneNumber(((User) realmObject).getPhoneNumber());
            u.setUsername(((User) realmObject).getUsername());
            u.setToken(((User) realmObject).getToken());
            u.setPass(((User) realmObject).getPass());
        }
        return u;
    }
}
